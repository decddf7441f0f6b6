/*
 * Gives this response its own type without adding any fields to SaClaimBaseNetworkResult.
 */
package com.mivaro.snaroundseller.claim.model;

import com.mivaro.snaroundseller.claim.base.SaClaimBaseNetworkResult;

public class ClaimModifyResponseData extends SaClaimBaseNetworkResult {
}
