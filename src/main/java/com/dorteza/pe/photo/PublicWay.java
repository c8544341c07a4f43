/*
 * Holds static state shared across the app: an int that starts at nine and a mutable list of
 * activities.
 */
package com.dorteza.pe.photo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay   
{     
    public static int num = 9;    
    public static List<Activity> activityList=new ArrayList<Activity>();
}
