/*
 * An empty serializable type with no fields or methods of its own.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class CourseItemBean implements Serializable {
}
