/*
 * Empty serializable event class; instances carry no data beyond their type.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class PublishEvaluateEvent implements Serializable {
}
