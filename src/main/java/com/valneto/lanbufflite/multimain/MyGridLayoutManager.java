/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.valneto.lanbufflite.multimain;

public class MyGridLayoutManager{
}
