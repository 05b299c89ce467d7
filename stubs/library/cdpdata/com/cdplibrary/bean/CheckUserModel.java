// Stand-in for the CDP ID-card OCR / liveness SDK (vendor SDK that needs its server and a licence, not served): the products an app key may use.
package library.cdpdata.com.cdplibrary.bean;

import java.util.List;

public class CheckUserModel {
    public List<Object> interfaceProductOne;
    public List<Object> interfaceProductTwo;
}
