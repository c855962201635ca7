/*
 * Gson target for the category list: fields are filled by matching JSON keys, including the
 * underscore-prefixed _icon_url, and there are no setters.
 */
package bean;

import java.util.List;

/**
 * The categories of the UserIndex reply.
 */
public class ClassifyEntity {
    /**
     * A numeric code kept as text; ClassifyFragment parses it and treats 0 as success.
     */
    private String errorCode;
    private String message;
    private List<ListBean> list;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String typeId;
        private String typeName;
        private String _icon_url;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String get_icon_url() {
            return _icon_url;
        }
    }
}
