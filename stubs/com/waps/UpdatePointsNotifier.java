/*
 * Stand-in for the ad SDK's points callback, which no registry reachable here serves: the
 * interface through which AppConnect.getPoints answers.
 */
package com.waps;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
