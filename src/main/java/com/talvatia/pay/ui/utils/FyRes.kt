package com.talvatia.pay.ui.utils

import androidx.core.content.ContextCompat
import com.talvatia.pay.saas.CustomApplicaiton

object FyRes {
    fun getColor(id: Int): Int = ContextCompat.getColor(CustomApplicaiton.applicaiton, id)

    fun getString(id: Int): String = CustomApplicaiton.applicaiton.getString(id)
}
