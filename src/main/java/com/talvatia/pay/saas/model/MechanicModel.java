/*
 * Holds an assistant's id and user name, each read through a getter with no setter.
 */
package com.talvatia.pay.saas.model;

/** A shop assistant (shopping-guide commission mode). */
public class MechanicModel extends BaseModel {
    private String mechanicId;
    private String userName;

    public String getMechanicId() {
        return mechanicId;
    }

    public String getUserName() {
        return userName;
    }
}
