/*
 * Gson target for the login reply: a status code and message, plus obj holding the token; getObj
 * is null when the reply has no obj.
 */
package bean;

/**
 * AppLogin reply.
 */
public class LoginEntity {
    private String errorCode;
    private String message;
    private ObjBean obj;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
