package com.demo;

import com.brabevel.yysdk.BrabeVelApplication;

/**
 * Has no members of its own, so all application-level setup comes from BrabeVelApplication.
 */
public class AppApplication extends BrabeVelApplication {

}
