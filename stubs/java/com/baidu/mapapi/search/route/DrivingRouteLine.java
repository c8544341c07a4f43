/* Stand-in for Baidu Map SDK's DrivingRouteLine: a driving route made of DrivingSteps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	DrivingRouteLine(DrivingStep step) {
		super(step);
	}

	public static class DrivingStep extends RouteStep {
		private final String instructions;

		DrivingStep(String instructions, int distance, int duration) {
			super(distance, duration);
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
