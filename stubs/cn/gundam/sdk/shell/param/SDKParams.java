// A plain stand-in for the UC game SDK's call parameters, so the project's UC channel runs.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
