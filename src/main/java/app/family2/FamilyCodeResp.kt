/*
 * Response bodies for the family code and the family member list.
 */
package app.family2

import app.me.ui.UserInfo

class FamilyCodeResp(val familyCode: String? = null)

class FamilyMemberResp(val members: List<UserInfo>? = null)
