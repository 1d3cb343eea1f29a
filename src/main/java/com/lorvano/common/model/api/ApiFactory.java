/*
 * Declares an empty class with no members beyond the implicit default constructor.
 */
package com.lorvano.common.model.api;

public class ApiFactory {

}
