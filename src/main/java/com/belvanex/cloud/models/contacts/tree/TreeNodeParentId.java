/*
 * Marks the field holding the parent node's id; RUNTIME retention lets reflection locate it.
 */
package com.belvanex.cloud.models.contacts.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeParentId {
}
