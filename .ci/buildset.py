#!/usr/bin/env python3
"""Finds the largest set of main sources (src/main/java + stubs) that compiles on its own and writes the
pom's compiler <excludes> for the rest. Run from the project's root: python3 .ci/buildset.py
Leaves the full compile's javac log in target/buildset/full.log and the kept-out files in excluded.txt."""
import os, re, subprocess, sys, tempfile
root = subprocess.check_output(["git", "rev-parse", "--show-toplevel"], text=True).strip()
os.chdir(root)
out = "target/buildset"
os.makedirs(out, exist_ok=True)
for old in os.listdir(out):
    if old.startswith("pass"):
        os.remove(os.path.join(out, old))
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + out + "/cp.txt"], check=True)
cp = open(out + "/cp.txt").read().strip()
def srcs():
    out = []
    for d in ("src/main/java", "stubs"):
        for dp, dn, fn in os.walk(d):
            out += [os.path.join(dp, f) for f in fn if f.endswith(".java")]
    return out
def compile(files, log):
    with tempfile.TemporaryDirectory() as t:
        with open(t + "/s", "w") as f: f.write("\n".join(files))
        r = subprocess.run(["javac", "-J-Xmx8g", "-encoding", "UTF-8", "-proc:none", "-nowarn", "-implicit:none",
                            "-sourcepath", t + "/none", "-Xmaxerrs", "100000000", "-d", t + "/out"] + (["-cp", cp] if cp else []) + ["@" + t + "/s"],
                           capture_output=True, text=True)
        open(log, "w").write(r.stdout + r.stderr)
        bad = set(m.group(1) for m in re.finditer(r"^(.*\.java):\d+: error:", r.stdout + r.stderr, re.M))
        return bad
allf = srcs()
cur = allf
i = 0
while True:
    bad = compile(cur, out + ("/full.log" if i == 0 else "/pass%d.log" % i))
    print("pass", i, len(cur), "files,", len(bad), "with errors", flush=True)
    if not bad: break
    cur = [f for f in cur if f not in bad]
    i += 1
good = set(cur)
open(out + "/compiling.txt", "w").write("\n".join(sorted(good)) + "\n")
ex = sorted(f for f in allf if f not in good)
open(out + "/excluded.txt", "w").write("\n".join(ex) + "\n")
print("compiling:", len(good), "excluded:", len(ex))

# --- write the pom's <excludes>: a folder pattern where every file under it is a first-commit file kept out, else the file
first = set(subprocess.check_output(["git", "ls-tree", "-r", "--name-only", subprocess.check_output(
    ["git", "rev-list", "--max-parents=0", "HEAD"], text=True).split()[-1]], text=True).split())
exs = set(ex)
base = "src/main/java/"
dirs = {}
for f in allf:
    if not f.startswith(base): continue
    d = os.path.dirname(f)
    while True:
        ok = f in exs and f in first
        dirs[d] = dirs.get(d, True) and ok
        if d + "/" == base or d == base.rstrip("/"): break
        d = os.path.dirname(d)
pats = []
def covered(f):
    d = os.path.dirname(f)
    while d.startswith(base):
        if dirs.get(d) and dirs.get(os.path.dirname(d)) is not True: return d
        d = os.path.dirname(d)
    return None
seen = set()
for f in ex:
    if not f.startswith(base) or f not in first: continue
    c = covered(f)
    if c:
        if c not in seen:
            seen.add(c); pats.append(c[len(base):] + "/**")
    else:
        pats.append(f[len(base):])
if "--no-pom" not in sys.argv:
    pom = open("pom.xml").read()
    block = "\n".join("            <exclude>%s</exclude>" % p for p in pats)
    pom = re.sub(r"(<excludes>\n).*?(\n\s*</excludes>)", lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("excludes:", len(pats))

# --- new (not first-commit) files that don't compile yet: they stay out of the commit
newbad = [f for f in ex if f not in first]
open(out + "/new-not-compiling.txt", "w").write("\n".join(newbad) + ("\n" if newbad else ""))
print("new files that don't compile yet (kept out of the commit):", len(newbad))
