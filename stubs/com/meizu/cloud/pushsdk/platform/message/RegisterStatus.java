// Stand-in for the Meizu push SDK (com.meizu.flyme.internet:push-internal, not on Maven Central; the push service is not rebuilt): the outcome of a registration.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
