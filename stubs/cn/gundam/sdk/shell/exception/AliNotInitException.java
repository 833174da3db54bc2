package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK's checked exception of the same name.
 */
public class AliNotInitException extends Exception {
}
