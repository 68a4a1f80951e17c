package com.talvatia.pay.saas.model

/** An account in the login history: its login name, password and the user's real name. */
class SaveLoginUserModel(val userName: String?, val pwd: String?, val realName: String?)
