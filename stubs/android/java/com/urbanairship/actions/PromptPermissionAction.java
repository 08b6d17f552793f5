// Stand-in for Airship's PromptPermissionAction (not served here). The project's permission copy
// (permission/PermissionResultHandler) only holds one and passes it on; it has no members.
package com.urbanairship.actions;

public class PromptPermissionAction {
}
