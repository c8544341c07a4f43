/* Stand-in for Baidu Map SDK's WalkingRouteLine: a walking route made of WalkingSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	WalkingRouteLine(WalkingStep step) {
		super(step);
	}

	public static class WalkingStep extends RouteStep {
		private final String instructions;

		WalkingStep(String instructions, int distance, int duration) {
			super(distance, duration);
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
