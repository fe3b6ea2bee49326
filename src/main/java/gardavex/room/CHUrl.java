/*
 * Holds the server host, port and scheme used to build API URLs, as a lazily created singleton.
 * getUrl picks the scheme from the port before joining scheme, host, port and path. destroy
 * restores the defaults and drops the singleton, so the next getmInstance call makes a new one.
 */
package gardavex.room;

public class CHUrl {
    private static CHUrl mInstance;

    public String mHost = "api.videoroom.example";
    public int mPort = 443;
    public final String WEBFUNC_CHECHROOM = "/ClientAPI/checkroom";
    public String HTTP = "https://";

    public static CHUrl getmInstance() {
        if (mInstance == null) {
            synchronized (CHUrl.class) {
                if (mInstance == null) {
                    mInstance = new CHUrl();
                }
            }
        }
        return mInstance;
    }

    public void destroy(){
        this.HTTP = "https://";
        this.mHost = "api.videoroom.example";
        this.mPort = 443;
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public String getUrl(String function) {
        if (mPort == 80) {
            HTTP = "http://";
        } else if (mPort == 443) {
            HTTP = "https://";
        }
        return HTTP + mHost + ":" + mPort + function;
    }

    public void setHost(String host){
        mHost = host;
    }

    public void setPort(int port){
        mPort = port;
    }
}
