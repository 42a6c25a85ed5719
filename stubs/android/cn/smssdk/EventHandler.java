// Stand-in for the SMS code service's callback (cn.smssdk): registered with SMSSDK, told the outcome of each request.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
