// Stand-in for the CDP ID-card OCR / liveness SDK (vendor SDK that needs its server and a licence, not served): the SDK's reply envelope.
package library.cdpdata.com.cdplibrary.bean;

public class BaseModel<T> {
    public String msg;
    public T data;
}
