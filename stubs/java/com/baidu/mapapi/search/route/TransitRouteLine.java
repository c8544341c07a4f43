/* Stand-in for Baidu Map SDK's TransitRouteLine: a transit route made of TransitSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	TransitRouteLine(TransitStep step) {
		super(step);
	}

	public static class TransitStep extends RouteStep {
		private final String instructions;

		TransitStep(String instructions, int distance, int duration) {
			super(distance, duration);
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
