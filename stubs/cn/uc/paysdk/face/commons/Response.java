// Stand-in for the UC pay SDK's Response.
package cn.uc.paysdk.face.commons;

public class Response {
    private final int type;
    private final int status;
    private String message;

    public Response(int type, int status, String message) {
        this.type = type;
        this.status = status;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
