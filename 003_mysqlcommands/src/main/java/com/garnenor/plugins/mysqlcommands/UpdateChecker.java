/*
 * Declares an UpdateChecker class with no members of its own.
 */
package com.garnenor.plugins.mysqlcommands;

public class UpdateChecker {

}
