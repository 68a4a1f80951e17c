/*
 * Request to change the specifications of an order's goods, carrying the order keys, table id, and
 * changed lines in detailList.
 */
package com.talvatia.pay.saas.params;

import java.util.ArrayList;
import java.util.List;

public class OrderChangeStandardParams extends BaseParams {
    public long orderNo;
    public String thirdOrderNo;
    public String tableTalvatiaId;
    //是否存在默认规格的商品
    public String hasNormalStandard;
    public List<OrderParams.ProductParam> detailList = new ArrayList<>();
}
