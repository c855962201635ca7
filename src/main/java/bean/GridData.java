package bean;

/**
 * One grid cell: a name and a relative image path.
 */
public class GridData {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
