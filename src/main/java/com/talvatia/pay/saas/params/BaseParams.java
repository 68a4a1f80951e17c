/*
 * Common Serializable supertype for request parameter objects; declares no members.
 */
package com.talvatia.pay.saas.params;

import java.io.Serializable;

public class BaseParams implements Serializable {
}
