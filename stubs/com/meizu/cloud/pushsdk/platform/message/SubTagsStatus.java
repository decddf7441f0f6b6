// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not on Maven Central): only the members the app calls.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
}
