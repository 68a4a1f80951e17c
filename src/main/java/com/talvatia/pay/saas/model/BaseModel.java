/*
 * Declares no members, so extending it only makes a model Serializable.
 */
package com.talvatia.pay.saas.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
