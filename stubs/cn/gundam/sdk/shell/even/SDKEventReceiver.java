package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK's receiver base class. The SDK calls a subclass's methods marked
 * with Subscribe for each event.
 */
public abstract class SDKEventReceiver {
}
