/*
 * Tests the main screen and the shopping screens under Robolectric against the per-test
 * ShopServer. Covered are tab switching, the home header and its category rows, article taps, the
 * categories tab, the sorted and paged product list, the product page, and several adapters on
 * their own. main() records each MainActivity controller so close() can tear them down after the
 * test, which unregisters their EventBus subscribers. serve and unreachable from the base class
 * swap the server for the error-path tests. pull() imitates a finger drag on a pull-to-refresh
 * view, and opened() takes started intents one at a time. check() and shown() compare the title,
 * the label colours, the share button and the visible fragment against the expected tab.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.ProductDeatil;
import activity.ProductKindsActivity;
import activity.Regisn;
import activity.SplashActivity;
import adapter.ClassifyAdapter;
import adapter.GridBaseAdapter;
import adapter.ProductGridViewAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import bean.ClassifyEntity;
import bean.GridData;
import bean.ProductListEntity;
import com.example.administrator.yimuniaoran.AnimDian;
import com.example.administrator.yimuniaoran.MainActivity;
import com.example.administrator.yimuniaoran.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import fragment.CaseFragment;
import fragment.ClassifyFragment;
import fragment.HomeFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import manager.FragmentManager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, home, articles, categories, the product list and the plain screens. */
public class ShopJobsTest extends AppTestBase {
    /**
     * Category names in the order the default server data lists them; home rows sit one position
     * later, after the header, while the categories tab starts at position zero.
     */
    private static final String[] NAMES = {"吊灯", "吸顶灯", "台灯", "落地灯", "壁灯", "筒灯", "射灯", "灯带", "户外灯", "开关插座"};
    /**
     * Every MainActivity controller built by main(); close() destroys them after each test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        // Tears each controller down in lifecycle order: pause, then stop, then destroy.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy(); // unregisters EventBus
    }

    // ---- tabs ----

    @Test
    public void tabClicksShowTheirFragmentTitleAndHighlight() {
        // main(false) returns without waiting for home data, since only the tabs matter here.
        MainActivity a = main(false);
        check(a, 0);
        // Visits tabs 1, 2 and 3, then goes back to 0, so leaving the last tab is checked as well.
        for (int tab : new int[] {1, 2, 3, 0}) {
            a.findViewById(new int[] {R.id.home, R.id.classify, R.id.cases, R.id.self}[tab]).performClick();
            // Lets the fragment transaction started by the click commit before the check.
            shadowOf(Looper.getMainLooper()).idle();
            check(a, tab);
        }
    }

    @Test
    public void managerOverAttachedFragmentsKeepsTheRequestedTab() {
        MainActivity a = main(false);
        Fragment home = a.getSupportFragmentManager().findFragmentById(R.id.main_content);
        List<Fragment> fragments = Arrays.asList(home, new ClassifyFragment(), new CaseFragment(), new Fragment());
        // Builds a second manager over fragments where home is already attached and asks for index
        // 2; the cases tab must still become the shown, titled and highlighted one.
        new FragmentManager(a, fragments, R.id.main_content, a.getWindow().getDecorView(), 2);
        assertEquals("案例分享", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(a.getResources().getColor(R.color.jinhuang_yellow), ((TextView) a.findViewById(R.id.cases_tv)).getCurrentTextColor());
    }

    // ---- home ----

    @Test
    public void homeShowsBannerGridPagesRowsAndArticles() {
        MainActivity a = main(true);
        View h = header(a);
        // The banner's first child is the pager holding the three ad pages.
        assertEquals(3, pages(((ViewGroup) h.findViewById(R.id.convenientBanner)).getChildAt(0)));
        // With 8 categories all cells fit on one grid page (see the eight-category test), so the
        // 10 default categories need two pages and two dots.
        assertEquals(2, pages(h.findViewById(R.id.home_viewPager)));
        AnimDian gridDots = h.findViewById(R.id.grid_animdian);
        assertEquals(View.VISIBLE, gridDots.getVisibility());
        assertEquals(2, gridDots.getDianCount());
        assertEquals(3, pages(h.findViewById(R.id.head_viewpager)));
        assertEquals(3, ((AnimDian) h.findViewById(R.id.animdian)).getDianCount());
        ListView list = homeList(a);
        // 11 rows: the header at position 0 plus one row per category.
        assertEquals(11, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) assertEquals(NAMES[i], text(row(list, i + 1), R.id.title1));
    }

    @Test
    public void homePullDownReloadsWithoutDoubling() {
        MainActivity a = main(true);
        ListView list = homeList(a);
        Object before = list.getAdapter();
        View h = header(a);
        // Pulls down 100 pixels, which starts a reload of the home data.
        pull(a.findViewById(R.id.home_pullRefreshLayout), 100);
        ((GridView) h.findViewById(R.id.page01_gridview)).performItemClick(null, 2, 2); // before the reply
        opened(a, ProductKindsActivity.class, "ID", "3");
        // A new adapter replaces the old one once the reload reply arrives.
        waitFor(() -> list.getAdapter() != before);
        // The counts match the first load, so a reload replaces the rows and pages instead of
        // adding to them.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(2, pages(h.findViewById(R.id.home_viewPager)));
        assertEquals(3, pages(h.findViewById(R.id.head_viewpager)));
        assertEquals(3, ((AnimDian) h.findViewById(R.id.animdian)).getDianCount());
    }

    @Test
    public void homeGridCellsAndRowImagesOpenTheirPages() {
        MainActivity a = main(true);
        View h = header(a);
        ((GridView) h.findViewById(R.id.page01_gridview)).performItemClick(null, 2, 2);
        // Position 2 on the first grid page opens category 3; with 8 cells per page, position 1 on
        // the second page is the tenth category.
        opened(a, ProductKindsActivity.class, "ID", "3");
        ((GridView) h.findViewById(R.id.page02_gridview)).performItemClick(null, 1, 1);
        opened(a, ProductKindsActivity.class, "ID", "10");
        View row = row(homeList(a), 2); // 吸顶灯, products 201-203
        row.findViewById(R.id.manimg).performClick();
        opened(a, ProductKindsActivity.class, "ID", "2");
        int[] images = {R.id.minor_img1, R.id.minor_img2, R.id.minor_img3};
        for (int i = 0; i < 3; i++) {
            row.findViewById(images[i]).performClick();
            // The three small images open products 201, 202 and 203 in order.
            opened(a, ProductDeatil.class, "productID", "20" + (i + 1));
        }
    }

    @Test
    public void homeOfEightCategoriesWithoutProductsUsesOneGridPage() throws Exception {
        StringBuilder cats = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            cats.append(i > 1 ? "," : "").append("{\"typeId\":\"" + i + "\",\"typeName\":\"c" + i + "\",\"_mainImgId_url\":\"/m" + i + ".jpg\"}");
        }
        // Builds eight categories with typeId i, name ci and image /mi.jpg and no product lists;
        // every request gets this same reply.
        serve("{\"errorCode\":\"0\",\"adList\":[],\"list\":[" + cats + "],\"articleList\":[]}");
        MainActivity a = main(true);
        View h = header(a);
        assertEquals(1, pages(h.findViewById(R.id.home_viewPager)));
        // The grid dots are hidden when there is a single page.
        assertEquals(View.GONE, h.findViewById(R.id.grid_animdian).getVisibility());
        assertEquals(8, ((GridView) h.findViewById(R.id.page01_gridview)).getAdapter().getCount());
        View row = row(homeList(a), 1);
        assertEquals("c1", text(row, R.id.title1));
        // A category without products leaves the product text empty.
        assertEquals("", text(row, R.id.hometext02));
        ImageLoader loader = ImageLoader.getInstance();
        // The relative image path is joined to the app's image host before loading.
        assertTrue(loader.getLoadingUriForView((ImageView) row.findViewById(R.id.manimg)).startsWith("http://www.shop.example/m1.jpg"));
        // Without a product, the small image loads nothing.
        assertNull(loader.getLoadingUriForView((ImageView) row.findViewById(R.id.minor_img1)));
    }

    @Test
    public void homeErrorToastsTheServersMessage() throws Exception {
        // A non-zero errorCode makes the app toast the message field of the reply.
        serve("{\"errorCode\":\"3\",\"message\":\"服务器忙\"}");
        main(false);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());

        unreachable();
        main(false);
        waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed request the loading dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeRowsWithFewOrNoProductsBindAndRecycle() throws Exception {
        // One product template; replacing P with 1, 2 or 3 gives rows with one product, two
        // products, and none.
        String p = "{\"productId\":\"P\",\"name\":\"nP\",\"note\":\"\",\"_mainImgId_url\":\"\"}";
        serve("{\"errorCode\":\"0\",\"adList\":[],\"articleList\":[],\"list\":["
                + "{\"typeId\":\"1\",\"typeName\":\"one\",\"productList\":[" + p.replace("P", "1") + "]},"
                + "{\"typeId\":\"2\",\"typeName\":\"two\",\"productList\":[" + p.replace("P", "2") + "," + p.replace("P", "3") + "]},"
                + "{\"typeId\":\"3\",\"typeName\":\"none\"}]}");
        MainActivity a = main(true);
        ListView list = homeList(a);
        View one = row(list, 1);
        assertEquals("", text(one, R.id.hometext03));
        one.findViewById(R.id.minor_img2).performClick();
        View two = row(list, 2);
        two.findViewById(R.id.minor_img3).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reuses row two's view for the category with no products, so binding must clear the old
        // texts and taps.
        View recycled = list.getAdapter().getView(3, two, list);
        assertEquals("", text(recycled, R.id.hometext03));
        recycled.findViewById(R.id.minor_img1).performClick();
        recycled.findViewById(R.id.manimg).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- articles ----

    @Test
    public void articleTapShowsItsPageOnTheCasesTab() {
        MainActivity a = main(true);
        ViewPager articles = header(a).findViewById(R.id.head_viewpager);
        // Jumps to page 1 with no animation, so the page is laid out at once.
        articles.setCurrentItem(1, false);
        articles.getChildAt(1).findViewById(R.id.img02).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof CaseFragment);
        Fragment cases = a.getSupportFragmentManager().findFragmentById(R.id.main_content);
        WebView web = cases.getView().findViewById(R.id.case_webview);
        // Article 2 is opened in the cases tab's WebView, at the server base URL plus /article/2.
        assertEquals(server.baseUrl() + "/article/2", shadowOf(web).getLastLoadedUrl());
        check(a, 2); // title, highlight and only CaseFragment shown

        a.findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        check(a, 0);
        articles.setCurrentItem(2, false);
        articles.getChildAt(0).findViewById(R.id.img02).performClick(); // any page: the one in view opens
        // The page in view is 2, so article 3 is expected even though child 0 was tapped.
        waitFor(() -> (server.baseUrl() + "/article/3").equals(shadowOf(web).getLastLoadedUrl()));
        check(a, 2);
    }

    // ---- categories ----

    @Test
    public void categoriesTabListsCategoriesAndOpensOne() {
        MainActivity a = main(false);
        a.findViewById(R.id.classify).performClick();
        // The classify list exists only after the categories fragment inflates and its data
        // arrives.
        waitFor(() -> a.findViewById(R.id.classify_list) != null
                && ((ListView) a.findViewById(R.id.classify_list)).getAdapter() != null);
        ListView list = a.findViewById(R.id.classify_list);
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) assertEquals(NAMES[i], text(row(list, i), R.id.classify_name));
        list.performItemClick(null, 4, 4);
        // Position 4 opens category ID 5.
        opened(a, ProductKindsActivity.class, "ID", "5");
    }

    // ---- product list and product page ----

    @Test
    public void productListSortsPagesAndOpensAProduct() {
        ProductKindsActivity a = products("1");
        PullToRefreshBase<?> pull = a.findViewById(R.id.productkinds_pullRefreshLayout);
        GridView grid = (GridView) pull.getRefreshableView();
        // The first page of 10 of category 1's 25 products, in the order the server returns by
        // default.
        assertEquals(Arrays.asList("113", "122", "114", "120", "106", "110", "119", "102", "112", "117"), ids(grid));

        ImageView arrow = a.findViewById(R.id.pricedown);
        // The first price tap switches to the up arrow and reloads with another order.
        clickAndReload(a, R.id.price, grid);
        assertEquals(R.mipmap.up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("115", "118", "107", "111", "105", "121", "101", "123", "109", "103"), ids(grid));
        clickAndReload(a, R.id.price, grid);
        assertEquals(R.mipmap.down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // A second price tap switches back to the down arrow, and 113 leads again as in the first
        // load.
        assertEquals("113", ids(grid).get(0));

        // Page 2 adds 10 items, to 20; page 3 adds the last 5, to 25.
        pullUp(pull, grid, 20);
        assertEquals(Arrays.asList("125", "108"), ids(grid).subList(10, 12));
        pullUp(pull, grid, 25);
        assertEquals("115", ids(grid).get(24));
        pullUp(pull, grid, 25);
        // A pull past the last page toasts that everything is loaded and adds nothing.
        assertEquals("产品已经全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(25, grid.getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app ends the refresh
        grid.setSelection(0);
        // With the grid at the top, pulling down reloads and drops back to the first 10 items.
        pull(pull, 100);
        waitFor(() -> grid.getCount() == 10);
        assertEquals("113", ids(grid).get(0));

        grid.performItemClick(null, 3, 3);
        // Position 3 of 113, 122, 114, 120 is product 120.
        Intent intent = opened(a, ProductDeatil.class, "productID", "120");
        ProductDeatil detail = start(ProductDeatil.class, intent);
        assertEquals("120", text(detail.getWindow().getDecorView(), R.id.product_id));
    }

    @Test
    public void productListKeepsItsPlaceWhenTheServerRefuses() throws Exception {
        ProductKindsActivity a = products("1");
        PullToRefreshBase<?> pull = a.findViewById(R.id.productkinds_pullRefreshLayout);
        GridView grid = (GridView) pull.getRefreshableView();
        // A refusing reply that still reports three pages; the app must not count its page as
        // loaded.
        serve("{\"errorCode\":\"3\",\"message\":\"服务器忙\",\"page\":{\"maxPage\":\"3\"},\"list\":[]}");
        String refusing = System.getProperty("stub.server");
        grid.setSelection(9);
        pull(pull, -100);
        waitFor(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("stub.server", server.baseUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app ends the refresh
        // Because the failed request did not advance the page counter, the next pull loads page 2.
        pullUp(pull, grid, 20); // page 2, not 3
        assertEquals(Arrays.asList("125", "108"), ids(grid).subList(10, 12));

        System.setProperty("stub.server", refusing);
        a.findViewById(R.id.sales).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lays the grid out
        // A sort tap that fails leaves the old items in place; tapping every laid-out cell must
        // not throw.
        for (int i = 0; i < grid.getChildCount(); i++) grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void unknownCategoryToastsTheServersMessage() {
        initImageLoader();
        // An unknown ID brings the server's message as a toast.
        start(ProductKindsActivity.class, new Intent().putExtra("ID", "999"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该分类不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- plain screens and adapters ----

    @Test
    public void splashAndRegisnShowTheirLayouts() {
        // Each plain screen's layout starts with the TextView that firstText reads.
        assertEquals("欢迎", firstText(start(SplashActivity.class, null)));
        assertEquals("注册", firstText(start(Regisn.class, null)));
    }

    @Test
    public void adaptersBindRowsAndFallBackForMissingImages() {
        initImageLoader();
        Context c = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        List<GridData> grid = gson.fromJson("[{\"name\":\"台灯\",\"img\":\"/g.png\"}]", new TypeToken<List<GridData>>() {}.getType());
        assertEquals("台灯", text(new GridBaseAdapter(c, grid).getView(0, null, new FrameLayout(c)), R.id.page01_dengju));

        // The first entry has no icon URL and the second an empty one; both fall back to the same
        // mipmap icon.
        List<ClassifyEntity.ListBean> cats = gson.fromJson("[{\"typeName\":\"a\"},{\"typeName\":\"b\",\"_icon_url\":\"\"}]",
                new TypeToken<List<ClassifyEntity.ListBean>>() {}.getType());
        ClassifyAdapter classify = new ClassifyAdapter(c, cats, R.layout.item_classify);
        for (int i = 0; i < 2; i++) {
            ImageView icon = classify.getView(i, null, new FrameLayout(c)).findViewById(R.id.dengju_l);
            assertEquals(R.mipmap.dengju, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        List<ProductListEntity.ListBean> items = gson.fromJson("[{\"productId\":\"1\",\"name\":\"n\",\"price\":\"9.00\",\"_mainImgId_url\":\"\"}]",
                new TypeToken<List<ProductListEntity.ListBean>>() {}.getType());
        View cell = new ProductGridViewAdapter(c, items, R.layout.item_productgridview, 320).getView(0, null, new FrameLayout(c));
        ImageView img = cell.findViewById(R.id.productList_product);
        // An empty image URL shows the default image and starts no load.
        assertEquals(R.mipmap.moren, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertNull(ImageLoader.getInstance().getLoadingUriForView(img));
        // The price is shown with a currency sign in front.
        assertEquals("￥9.00", text(cell, R.id.productList_price));
    }

    // ---- helpers ----

    /** Starts MainActivity; with loaded, waits until HomeFragment's list has the server's rows. */
    private MainActivity main(boolean loaded) {
        // setup runs create, start and resume, so the fragments and the first request begin here.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        MainActivity a = c.get();
        if (loaded) waitFor(() -> homeList(a).getAdapter() != null);
        return a;
    }

    private static ListView homeList(Activity a) {
        PullToRefreshBase<?> p = a.findViewById(R.id.home_pullRefreshLayout);
        return (ListView) p.getRefreshableView();
    }

    private static View header(MainActivity a) {
        ListView list = homeList(a);
        // The header is position 0 of the home adapter, built fresh on each call.
        return list.getAdapter().getView(0, null, list);
    }

    private static View row(AdapterView<?> list, int position) {
        // A fresh view from the adapter, not one attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static int pages(View pager) {
        return ((ViewPager) pager).getAdapter().getCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String firstText(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Reads the first child of the layout root inside the content frame.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void check(MainActivity a, int tab) {
        int[] labels = {R.id.home_tv, R.id.classify_tv, R.id.cases_tv, R.id.self_tv};
        String[] titles = {"一木鸟然", "分类", "案例分享", "我的专属"};
        Class<?>[] types = {HomeFragment.class, ClassifyFragment.class, CaseFragment.class, Fragment.class};
        assertEquals(titles[tab], ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        for (int i = 0; i < 4; i++) {
            int colour = i == tab ? R.color.jinhuang_yellow : R.color.topicGrey_black;
            assertEquals(a.getResources().getColor(colour), ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
        }
        // The share button is visible only on tab 3.
        assertEquals(tab == 3 ? View.VISIBLE : View.GONE, a.findViewById(R.id.share).getVisibility());
        // Exactly one fragment class may be visible: the one for the tab.
        assertEquals(new HashSet<>(Arrays.asList(types[tab])), shown(a));
    }

    /** The classes of the fragments that are added and not hidden. */
    private static Set<Class<?>> shown(MainActivity a) {
        Set<Class<?>> shown = new HashSet<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) shown.add(f.getClass());
        }
        return shown;
    }

    /** Takes the activity the given one started last and checks its class and one extra. */
    private static Intent opened(Activity a, Class<?> type, String key, String value) {
        // getNextStartedActivity removes the intent, so each call sees the next started activity;
        // this fails if none was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        return next;
    }

    private static void initImageLoader() {
        // The adapters and product screens load images through ImageLoader, so it is initialised
        // before they bind.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
    }

    private static ProductKindsActivity products(String id) {
        initImageLoader();
        ProductKindsActivity a = start(ProductKindsActivity.class, new Intent().putExtra("ID", id));
        GridView grid = (GridView) ((PullToRefreshBase<?>) a.findViewById(R.id.productkinds_pullRefreshLayout)).getRefreshableView();
        // The grid gets its adapter once the first page reply has been handled.
        waitFor(() -> grid.getAdapter() != null);
        return a;
    }

    private static List<String> ids(GridView grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) ids.add(((ProductListEntity.ListBean) grid.getItemAtPosition(i)).getProductId());
        return ids;
    }

    private static void clickAndReload(Activity a, int id, GridView grid) {
        Object before = grid.getAdapter();
        a.findViewById(id).performClick();
        // A sort click counts as done when a new adapter replaces the old one.
        waitFor(() -> grid.getAdapter() != before);
    }

    private static void pullUp(PullToRefreshBase<?> pull, GridView grid, int count) {
        // Selecting the last item puts the grid at its bottom edge, so an upward drag pulls the
        // footer.
        grid.setSelection(grid.getCount() - 1);
        pull(pull, -100);
        assertTrue(pull.isFooterShown());
        // The wait ends when the grid holds the expected total, so count is the total after
        // loading, not the number added.
        waitFor(() -> grid.getCount() == count);
    }

    /** Lays the screen out, then drags a finger dy pixels across the middle of the view and lets go. */
    private static void pull(PullToRefreshBase<?> pull, int dy) {
        // Idles 50 ms first so the view has a size; otherwise the midpoint would be 0,0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() / 2f;
        // For dy=100 from midpoint y, the finger goes y, y+33.3, y+100, and is released at y+100;
        // a negative dy drags upward.
        float[] ys = {y, y + dy / 3f, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // All events share down time 0, with event times of 0, 10, 20 and 30 ms.
            MotionEvent e = MotionEvent.obtain(0, i * 10, actions[i], x, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
