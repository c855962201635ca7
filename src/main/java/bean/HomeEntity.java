/*
 * Gson target for the home page reply, filled by key name: ad images, categories that each carry
 * their own product list, and articles. It is read-only, with getters only, and any list absent
 * from the JSON comes back null.
 */
package bean;

import java.util.List;

/**
 * UserIndex reply: ads, categories with their first products, and case articles.
 */
public class HomeEntity {
    /**
     * Numeric status kept as a string, so readers must parse it.
     */
    private String errorCode;
    private String message;
    private List<AdListBean> adList;
    private List<ListBean> list;
    private List<ArticleListBean> articleList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public static class AdListBean {
        /**
         * Image address of one ad, read from a key with a leading underscore.
         */
        private String _adFileId_url;

        public String get_adFileId_url() {
            return _adFileId_url;
        }
    }

    /**
     * Unlike ClassifyEntity.ListBean, a category here also carries a main image and its products.
     */
    public static class ListBean {
        private String typeId;
        private String typeName;
        private String _icon_url;
        private String _mainImgId_url;
        private List<ProductListBean> productList;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String get_icon_url() {
            return _icon_url;
        }

        public String get_mainImgId_url() {
            return _mainImgId_url;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public static class ProductListBean {
            private String productId;
            private String name;
            private String note;
            private String _mainImgId_url;

            public String getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public String getNote() {
                return note;
            }

            public String get_mainImgId_url() {
                return _mainImgId_url;
            }
        }
    }

    public static class ArticleListBean {
        private String articleId;
        private String title;
        /**
         * Kept as the text the reply sends; nothing here parses it as a date.
         */
        private String submitDate;
        /**
         * Kept as the raw string the server sends.
         */
        private String _submitUserId;
        private String _imgFileId_url;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String get_submitUserId() {
            return _submitUserId;
        }

        public String get_imgFileId_url() {
            return _imgFileId_url;
        }
    }
}
