package org.garrotec.tool.itf;

/**
 * Holds no members.
 */
public class ArrayIterators {
}
