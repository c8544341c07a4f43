/* Stand-in for Baidu Map SDK's TransitRouteLine: a transit route made of TransitSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	public static class TransitStep extends RouteStep {
		private String instructions;

		public String getInstructions() {
			return instructions;
		}
	}
}
