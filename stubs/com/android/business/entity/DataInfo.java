// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): base of the organisation tree's data items.
package com.android.business.entity;

import java.io.Serializable;

public class DataInfo implements Serializable {
}
