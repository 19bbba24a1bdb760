// Stand-in for XDroidMvp's NetError (library not served): a failed request with its kind.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

public class NetError extends Exception {
    public static final int ParseError = 0;     //数据解析异常
    public static final int NoConnectError = 1; //无连接异常
    public static final int OtherError = 5;     //其他异常

    private final int type;

    public NetError(Throwable exception, int type) {
        super(exception);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getMessage() {
        return getCause() != null ? getCause().getMessage() : super.getMessage();
    }

    /**
     * Sorts any failure of a request: bad JSON, no connection, or other.
     */
    static NetError of(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new NetError(e, ParseError);
        }
        if (e instanceof IOException) {
            return new NetError(e, NoConnectError);
        }
        return new NetError(e, OtherError);
    }
}
