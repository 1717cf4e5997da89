/*
 * Generic server envelope holding a code, a message and typed data; isSuccess counts only code 0
 * as success, and toString prints all three.
 */
package app.network;

public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;

    // Getter方法
    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    // 判断请求是否成功
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
