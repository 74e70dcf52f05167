package com.landenor.smingpicmaker;

/**
 * Class for triggering data binding
 */
public class DataBindingTriggerClass {
}
