package bean;

/**
 * An EventBus message.
 */
public class Info {
    private String msg;

    public Info(String msg) {
        this.msg = msg;
    }
}
