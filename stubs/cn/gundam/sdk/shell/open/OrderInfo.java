package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's order, handed to the receiver when the user leaves the pay screen.
 */
public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int describeContents() {
        return 0;
    }
}
