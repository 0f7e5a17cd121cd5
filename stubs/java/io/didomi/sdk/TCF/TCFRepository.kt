// Stand-in for the consent SDK's TCF repositories (the stand-in writes no TCF string).
package io.didomi.sdk.TCF

interface TCFRepository

class TCFNoOpRepository : TCFRepository

class TCFV1Repository : TCFRepository

class TCFV2Repository : TCFRepository
