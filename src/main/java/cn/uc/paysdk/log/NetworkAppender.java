package cn.uc.paysdk.log;

import cn.uc.paysdk.log.appender.Appender;

/**
 * Sends events over the network; FileAppender hands it those it finds no room for.
 */
public abstract class NetworkAppender extends Appender {
}
