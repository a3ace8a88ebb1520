/*
 * Plain list of permission name strings.
 */
package com.fenvolia.common.tasker.dynamic;

import java.util.ArrayList;

public class PermissionList extends ArrayList<String>{

}
