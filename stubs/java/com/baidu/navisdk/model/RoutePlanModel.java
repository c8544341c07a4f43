/* Stand-in for Baidu Navigation SDK's RoutePlanModel: a planned navigation route; the stand-in never plans one. */
package com.baidu.navisdk.model;

public class RoutePlanModel {
}
