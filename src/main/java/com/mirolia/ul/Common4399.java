/*
 * Takes all behavior from CommonBaseSdk unchanged and adds no members.
 */
package com.mirolia.ul;

public class Common4399 extends CommonBaseSdk {

}
