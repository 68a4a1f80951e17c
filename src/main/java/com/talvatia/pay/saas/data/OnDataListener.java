/*
 * Single-method callback that receives an HttpStatus carrying a result of type T.
 */
package com.talvatia.pay.saas.data;

import com.talvatia.pay.http.HttpStatus;

public interface OnDataListener<T> {
    void callBack(HttpStatus<T> status);
}
