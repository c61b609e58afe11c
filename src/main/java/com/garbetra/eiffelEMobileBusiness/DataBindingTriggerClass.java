/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.garbetra.eiffelEMobileBusiness;

public class DataBindingTriggerClass
{
}
