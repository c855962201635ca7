/*
 * Gson target for one page of a category's products: status, message, a page object with the page
 * count, and the products.
 */
package bean;

import java.util.List;

/**
 * ProductFetchByProductSort reply: one page of a category's products.
 */
public class ProductListEntity {
    private String errorCode;
    private String message;
    private PageBean page;
    private List<ListBean> list;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class PageBean {
        /**
         * Text, not a number: a caller comparing page numbers must parse it first.
         */
        private String maxPage;

        public String getMaxPage() {
            return maxPage;
        }
    }

    public static class ListBean {
        private String productId;
        private String name;
        /**
         * The price stays as the server's text and is shown in whatever format it was sent.
         */
        private String price;
        private String _mainImgId_url;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String get_mainImgId_url() {
            return _mainImgId_url;
        }
    }
}
