/*
 * Gson TypeToken capturing the generic type List<ShopCodeGroupModel> for list deserialization.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.google.gson.reflect.TypeToken

class ShopCodeGroupListTypeToken internal constructor() : TypeToken<List<ShopCodeGroupModel>>()
