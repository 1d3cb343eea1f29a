/*
 * Empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.lorvano.common.framework;

public interface Requestable {

}
